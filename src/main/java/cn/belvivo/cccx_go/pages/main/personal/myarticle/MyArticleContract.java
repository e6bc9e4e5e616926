package cn.belvivo.cccx_go.pages.main.personal.myarticle;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.MyArticleDTO;

/**
 * The user's articles list: the page shows a first page or a later one, or the failure; the list presenter loads a
 * page (from 1).
 */
public interface MyArticleContract {

    interface CategoryView {
        void showArticles(MyArticleDTO dto);

        void showMoreArticles(MyArticleDTO dto);

        void showError(String message);
    }

    abstract class ListPresenter extends BasePresenter<CategoryView> {
        public abstract void loadPage(int pageIndex);
    }
}
