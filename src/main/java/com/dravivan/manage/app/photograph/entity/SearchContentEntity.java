/*
 * Tree node with an id, name and mobile, where child holds nested nodes of the same type; mobile
 * has no getter.
 */
package com.dravivan.manage.app.photograph.entity;

import java.util.List;

public class SearchContentEntity {
    private String id;
    private String name;
    private String mobile;
    private List<SearchContentEntity> child;

    public List<SearchContentEntity> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
