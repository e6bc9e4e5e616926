package cn.belvivo.taxi.module.main;

/**
 * The taxi tab's host page presenter: the page only holds the taxi home, which asks the backend
 * itself, so there is nothing to start.
 */
public class TaxiMainPresenter extends BaseTaxiMainPresenter {

    private final TaxiMainFragment view;

    public TaxiMainPresenter(TaxiMainFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }
}
