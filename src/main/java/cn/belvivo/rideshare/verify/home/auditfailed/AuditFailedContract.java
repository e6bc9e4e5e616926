package cn.belvivo.rideshare.verify.home.auditfailed;

import cn.belvivo.rideshare.contract.BaseView;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;

/**
 * The failed audit's block ({@link DriverAuditFailedLayout}): its view shows the audit's details and
 * their errors, its presenter loads them and sends them to the audit again.
 */
public interface AuditFailedContract {

    interface IView extends BaseView {
        void showAuditInfo(DriverAuditInfo info);

        void onLoadFailed(String message);

        void notifySubmitted();

        /** The audit refused the cards' details (the three cards are not of one person). */
        void onCertificateError(String message);

        void retry();
    }

    abstract class Presenter extends BasePresenter<IView> {

        public void attachView(IView view) {
            setView(view);
        }

        public abstract void loadAuditInfo(String uid);

        public abstract void submit(String uid, DriverAuditInfo.DriverAllBean driverAll);
    }
}
