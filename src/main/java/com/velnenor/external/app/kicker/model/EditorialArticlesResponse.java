/*
 * Wraps a list of EditorialArticleItem objects in one response. The no-argument constructor leaves
 * the list null until setArticles runs, and getArticles returns the stored reference itself.
 */
package com.velnenor.external.app.kicker.model;

import java.util.List;

public class EditorialArticlesResponse {

    List<EditorialArticleItem> articles;

    public EditorialArticlesResponse(List<EditorialArticleItem> articles) {
        this.articles = articles;
    }

    public EditorialArticlesResponse(){}

    public List<EditorialArticleItem> getArticles() {
        return articles;
    }

    public void setArticles(List<EditorialArticleItem> articles) {
        this.articles = articles;
    }

}
