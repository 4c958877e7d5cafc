/*
 * Holds one news tag, an id and a display name, behind getters and setters.
 */
package cn.net.solvafen.study.units.user_news.model;

/**
 * 资讯分类标签 (get_news_tags 的 rt.d.data)
 */
public class NewsTabBean {
    private String id;
    private String name;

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
}
