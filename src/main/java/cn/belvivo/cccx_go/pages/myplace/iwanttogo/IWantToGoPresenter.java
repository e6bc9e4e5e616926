/*
 * Reuses the "have been" list's paging and scroll-to-end loading for the "want to go" places. It
 * swaps in an adapter whose rows can dial a place and requests the want-to-go type.
 */
package cn.belvivo.cccx_go.pages.myplace.iwanttogo;

import android.content.Intent;
import android.net.Uri;

import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlacePresenter;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.IHaveBeenAdapter;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.IHaveBeenPresenter;

/** The "want to go" list: the places the user wants to go to; a place's phone button dials it. */
public class IWantToGoPresenter extends IHaveBeenPresenter<IWantToGoFragment> {

    public IWantToGoPresenter(IWantToGoFragment fragment, MyPlacePresenter presenter) {
        super(fragment, presenter);
    }

    @Override
    protected IHaveBeenAdapter<MyPlaceDTO.ListBean> createAdapter() {
        // This runs from the superclass constructor, which has already set fragment, so fragment
        // is usable here.
        IWantToGoAdapter wantToGoAdapter = new IWantToGoAdapter(fragment.getContext());
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call itself.
        wantToGoAdapter.setOnTelClickListener(tel ->
                fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel))));
        return wantToGoAdapter;
    }

    @Override
    protected int getType() {
        return MyPlacePresenter.TYPE_WANT_TO_GO;
    }
}
