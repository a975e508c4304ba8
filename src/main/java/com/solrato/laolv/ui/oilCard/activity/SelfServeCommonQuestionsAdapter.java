/*
 * Renders each SelfServeCommonQuestionsBean as one common_questions_item_layout row holding its
 * question and answer text.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.laolv.bean.oil.SelfServeCommonQuestionsBean;
import com.solrato.oiladd.laolv.R;

import java.util.List;

public class SelfServeCommonQuestionsAdapter extends BaseQuickAdapter<SelfServeCommonQuestionsBean, BaseViewHolder> {

    public SelfServeCommonQuestionsAdapter(@Nullable List<SelfServeCommonQuestionsBean> data) {
        super(R.layout.common_questions_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfServeCommonQuestionsBean item) {
        helper.setText(R.id.question, item.getQuestion());
        helper.setText(R.id.answer, item.getAnswer());
    }
}
