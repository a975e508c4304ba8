/*
 * Base for task-center page fragments, each able to validate its input, optionally with messages,
 * and collect it into save data.
 */
package com.solrato.laolv.ui.person.activity.task;

import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.person.SavePersonData;

public abstract class TaskCenterFragment extends BaseFragment {

    public abstract boolean validate(boolean showMessage);

    public abstract SavePersonData collectData();
}
