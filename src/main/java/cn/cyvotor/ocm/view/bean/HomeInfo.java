/*
 * Nests CommontoolsBean under HomeInfo.DataBean to match the shape of the tools file. ToolsAdapter
 * reads only the name; the icon has a setter but no getter.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 首页工具（assets/tools.json），由 fastjson 解析，需要公开的无参构造和 setter
 */
public class HomeInfo {

    public static class DataBean {

        public static class CommontoolsBean {
            private String name;
            private String icon;

            /**
             * The parser creates each entry with this constructor and then fills it through the
             * setters.
             */
            public CommontoolsBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
