/*
 * Ties an AddressFragment to a PathApi built from the given path URL; start does nothing.
 */
package cn.belvivo.external.address;

import cn.belvivo.common.travel.model.PathUrl;

public class AddressPresenter extends BasePresenter {

    protected AddressFragment fragment;
    protected PathApi api;

    protected AddressPresenter(AddressFragment fragment, PathUrl pathUrl){
        this.fragment = fragment;
        this.api = new PathApi(pathUrl);
    }


    @Override
    public void start() {

    }

}
