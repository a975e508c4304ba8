/*
 * A named group of checkable options, each holding an optional id, a display name and a checked
 * flag. Nothing here enforces that at most one option is checked, so any single-select rule must
 * be applied by the code that flips checked.
 */
package com.solrato.laolv.bean.oil;

import java.util.List;

/**
 * 筛选弹窗中的一组选项：name 为组名，list 为组内可勾选的项。
 */
public class SingleSelectBean {

    private String name;//组名
    private List<Bean> list;//选项

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public static class Bean {
        private String id;//选项id，如支付方式id
        private String name;//选项名称
        private boolean checked;//是否勾选

        public Bean() {
        }

        /**
         * Leaves id null; use this form when the option needs no id, and the three-argument form
         * when one has to be sent back.
         */
        public Bean(String name, boolean checked) {
            this.name = name;
            this.checked = checked;
        }

        public Bean(String id, String name, boolean checked) {
            this.id = id;
            this.name = name;
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
