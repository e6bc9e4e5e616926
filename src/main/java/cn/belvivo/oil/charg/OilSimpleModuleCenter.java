package cn.belvivo.oil.charg;

import belvivo.sdk.module.annotation.Module;

import cn.belvivo.oil.entry.OilModule;

/**
 * Module entry of the energy (fuel and charging) business as loaded by the app: the same centre
 * as OilModule, whose tab 27 opens "/oil/main".
 */
@Module
public class OilSimpleModuleCenter extends OilModule {
}
