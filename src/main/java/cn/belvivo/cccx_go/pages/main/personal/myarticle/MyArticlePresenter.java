package cn.belvivo.cccx_go.pages.main.personal.myarticle;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyArticleDTO;

/**
 * The articles page's list: the first page (asked again when the page comes back once loaded), the next one once the
 * list is scrolled to its end while more follow, "nothing yet" when there are none, a failure as a message.
 */
public class MyArticlePresenter {

    private final MyArticleFragment page;
    private final MyArticleContract.ListPresenter listPresenter;
    private final RecyclerView list;
    private final TextView emptyView;
    private final MyArticleAdapter adapter;
    private int pageIndex;
    private boolean hasNext;
    private boolean loading;

    public MyArticlePresenter(MyArticleFragment page, MyArticleContract.ListPresenter listPresenter) {
        this.page = page;
        this.listPresenter = listPresenter;
        View root = page.getView();
        list = root.findViewById(R.id.mylike_list);
        emptyView = root.findViewById(R.id.mylike_empty);
        adapter = new MyArticleAdapter(page.getContext());
        list.setLayoutManager(new LinearLayoutManager(page.getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && hasNext && !loading) {
                    load(pageIndex + 1);
                }
            }
        });
    }

    public void loadData() {
        load(1);
    }

    /** Back on the page: a list shown before is asked again (an article may have changed meanwhile). */
    public void onResume() {
        if (pageIndex > 0 && !loading) {
            load(1);
        }
    }

    private void load(int pageIndex) {
        loading = true;
        listPresenter.loadPage(pageIndex);
    }

    public void onArticlesLoaded(MyArticleDTO dto) {
        loading = false;
        pageIndex = 1;
        hasNext = dto.isHasNext();
        adapter.setData(dto.getList());
        showEmpty();
    }

    public void onMoreArticlesLoaded(MyArticleDTO dto) {
        loading = false;
        pageIndex++;
        hasNext = dto.isHasNext();
        adapter.addData(dto.getList());
        showEmpty();
    }

    public void onError(String message) {
        loading = false;
        if (page.getContext() != null) {
            Toast.makeText(page.getContext(), message, Toast.LENGTH_SHORT).show();
        }
        showEmpty();
    }

    private void showEmpty() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
