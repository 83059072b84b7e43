/*
 * A task and news-feed handler that adds each received item to a list, which start() replaces with
 * a new empty one.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class ItemCollector extends AbstractTask implements NewsFeedHandler {
    List<NewsFeedItem> items = new ArrayList<NewsFeedItem>();

    @Override
    public void start() {
        super.start();
        items = new ArrayList<NewsFeedItem>();
    }

    @Override
    public void onItem(NewsFeedItem item) {
        items.add(item);
    }

}
