/*
 * A plain holder for the stored fields of one followed blog, read and written by BlogDao through
 * these getters and setters. It enforces no rules and compares by identity, because equals is not
 * overridden.
 */
package elbelor.com.blogreader.domain;

/**
 * A blog the user follows; stored by BlogDao.
 */
public class Blog {

    /**
     * Boxed so that a blog not yet stored can have no id. BlogDao fills it in after an insert.
     */
    private Long id;
    private String name;
    private String link;
    private String type;
    /**
     * Zero for a new blog until it is set.
     */
    private long lastPostTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }
}
