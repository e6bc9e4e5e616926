package cn.belvivo.cccx_go.pages.main.gravitydialog.contract;

import java.util.List;

import cn.belvivo.cccx_go.base.GravityDialogView;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;

/**
 * A dialog that takes its activity's prizes: the presenter tells it the prizes taken, the result
 * message and status (1: taken), or why the request failed.
 */
public interface GravityDialogCallback extends GravityDialogView {

    void onSuccess(String url);

    void onError(String message);

    void onResult(String message, int status);

    void onNetError(String message);

    void onPrizes(List<ReceivePrizeListDTO.PrizesBean> prizes);

    void onTimeout(String message);
}
