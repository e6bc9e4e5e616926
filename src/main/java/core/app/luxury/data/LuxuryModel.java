package core.app.luxury.data;

import core.app.common.travel.mvp.BaseModel;

/**
 * The model of the luxury-car pages.
 */
public class LuxuryModel extends BaseModel {
}
