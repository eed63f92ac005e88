/*
 * Reply holding merchant business categories as a list of CategoriesBean, each with its own list
 * of SubCategoriesBean. The nesting stops at the second level. Both nested classes are static and
 * Serializable, so a chosen category can be stored apart from the enclosing reply.
 */
package com.app.model.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * Merchant business categories, two levels deep.
 */
public class MerchantTypeP extends BaseProtocol {
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    /**
     * Static nested, so instances exist without a MerchantTypeP and a JSON mapper can create them
     * directly.
     */
    public static class CategoriesBean implements Serializable {
        private int id;
        private String name;
        /**
         * Null until set, so callers iterating the second level need a null check first.
         */
        private List<SubCategoriesBean> sub_categories;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubCategoriesBean> getSub_categories() {
            return sub_categories;
        }

        public void setSub_categories(List<SubCategoriesBean> sub_categories) {
            this.sub_categories = sub_categories;
        }

        /**
         * Leaf level: it has an id and a name but no further list, so the tree is exactly two
         * levels deep.
         */
        public static class SubCategoriesBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
