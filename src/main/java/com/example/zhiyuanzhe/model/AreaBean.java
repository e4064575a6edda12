package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/** Filter conditions: the towns (xiang) of a district and the category groups (fenlei). */
@ModuleAnnotation("comom_home")
public class AreaBean implements Serializable {
    private List<AreaOption> xiang;
    private List<FilterGroup> fenlei;

    public List<AreaOption> getXiang() {
        return xiang;
    }

    public List<FilterGroup> getFenlei() {
        return fenlei;
    }

    public static class AreaOption implements Serializable {
        private String id;
        private String name;
        private String pid;
        private String level;

        public AreaOption(String id, String name, String pid, String level) {
            this.id = id;
            this.name = name;
            this.pid = pid;
            this.level = level;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class FilterGroup implements Serializable {
        private List<SubCategory> fenlei2;

        public List<SubCategory> getFenlei2() {
            return fenlei2;
        }

        public static class SubCategory implements Serializable {
            private String id;
            private String name;
            private String pid;
            private String level;

            public SubCategory(String id, String name, String pid, String level) {
                this.id = id;
                this.name = name;
                this.pid = pid;
                this.level = level;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
