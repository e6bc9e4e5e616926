package cn.belvivo.cccx_go.pages.personal.setting;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.MyAccountDTO;

/**
 * The user's Go settings a page reads: their withdrawal account.
 */
public interface SettingContract {

    interface SettingView {

        void onSettingError(String message);

        /** The page's settings presenter, made once. */
        SettingPresenter getActivityStack();

        void onAccountLoaded(MyAccountDTO dto);
    }

    abstract class SettingPresenter extends BasePresenter<SettingView> {

        /** Loads the user's withdrawal account. */
        public abstract void loadAccount();
    }
}
