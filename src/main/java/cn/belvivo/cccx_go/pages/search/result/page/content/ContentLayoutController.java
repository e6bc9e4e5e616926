/*
 * Keeps one search-result row's title, description and publisher views and fills them from a
 * content item. The constructor looks the views up once and stores the item and position without
 * writing any text; bind replaces both and rewrites the texts, so a row shows an item only after
 * bind. The default content type is only stored here.
 */
package cn.belvivo.cccx_go.pages.search.result.page.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;

/**
 * A content row of the search results: its title, its text and who published it; the page's default
 * content type is kept for the row.
 */
public class ContentLayoutController<T extends GoFormatContentDTO> {

    protected final SynchronizedAdapter adapter;
    protected final View itemView;
    protected final SearchResultContract.SearchResultPresenter presenter;
    protected final TextView titleView;
    protected final TextView descriptionView;
    protected final TextView publisherView;
    protected int defaultContentType;
    protected T item;
    protected int position;

    public ContentLayoutController(SynchronizedAdapter adapter, View itemView,
                                   SearchResultContract.SearchResultPresenter presenter, T item, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.presenter = presenter;
        this.item = item;
        this.position = position;
        // The three ids must be in the row's layout, because a missing view leaves its field null
        // and bind then throws on setText.
        titleView = itemView.findViewById(R.id.go_search_content_title);
        descriptionView = itemView.findViewById(R.id.go_search_content_description);
        publisherView = itemView.findViewById(R.id.go_search_content_publisher);
    }

    public void setDefaultContentType(int defaultContentType) {
        this.defaultContentType = defaultContentType;
    }

    public void bind(T item, int position) {
        this.item = item;
        // The stored item and position are replaced on every bind, so a reused row always refers
        // to the item it shows now.
        this.position = position;
        titleView.setText(item.getTitle());
        descriptionView.setText(item.getDescription());
        // TextUtils.isEmpty is true for null as well as an empty string, so a row without a
        // description collapses that line instead of leaving a blank gap.
        descriptionView.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        // A missing publisher gives null text, which a TextView shows as empty, so such a row
        // still binds without throwing.
        publisherView.setText(item.getPublisher() == null ? null : item.getPublisher().getNickName());
    }
}
