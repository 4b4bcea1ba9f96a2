package elbelor.com.blogreader.domain;

import java.util.Date;

/**
 * A post read from a feed; bookmarked posts are stored by PostDao with their link as key.
 * Newer posts come first; posts of the same date are ordered by link.
 */
public class Post implements Comparable<Post> {

    private String link;
    private String title;
    private String description;
    private String content;
    private Date date;
    private boolean saved;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    @Override
    public int compareTo(Post other) {
        // The arguments are swapped so later dates sort first. Both dates must be non-null;
        // PostLoader always sets one.
        int byDate = other.date.compareTo(date);
        // Ties go to the link so a TreeSet keeps distinct posts of the same date. Equal date and
        // link count as one post.
        return byDate != 0 ? byDate : link.compareTo(other.link);
    }
}
