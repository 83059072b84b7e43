package app.ui;

import org.joda.time.DateTime;

/**
 * Mutable holder with all fields included in toString. pubDate starts as a DateTime created at
 * construction and can be replaced with null.
 */
public class NewsFeedItemImpl implements NewsFeedItem {
	
	protected String provider;
	protected String title;
	protected DateTime pubDate = new DateTime();
	protected String link;
	protected String description;
	
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPubDate(DateTime pubDate) {
		this.pubDate = pubDate;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String toString() {
		return "NewsFeedItemImpl [provider=" + provider + ", title=" + title
				+ ", pubDate=" + pubDate + ", link=" + link + ", desc="
				+ description + "]";
	}
	
}
