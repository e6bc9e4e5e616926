/*
 * Forwards every TraceManagerBase call unchanged to one delegate that the constructor builds from
 * the given Context. Callers see only the interface while the mm instance does the work; the
 * wrapper keeps no state of its own and adds no checks, ordering or null handling.
 */
package com.amap.api.trace;

import android.content.Context;

import com.amap.api.col._3nslt.mm;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

public class TraceManagerWrapper implements TraceManagerBase {
	/**
	 * Assigned once in the constructor; every method dereferences it with no null check.
	 */
	TraceManagerBase delegate = null;
	
	public TraceManagerWrapper(Context paramContext) {
		delegate = new mm(paramContext);
	}
	
	@Override
	public void startTrace(VehicleInfo paramVehicleInfo) {
		delegate.startTrace(paramVehicleInfo);
	}

	@Override
	public void stopTrace() {
		delegate.stopTrace();
	}

	@Override
	public void setTraceConfig(TraceConfig pramConfig) {
		delegate.setTraceConfig(pramConfig);
	}

	@Override
	public void setOrderInfo(OrderInfo paramOrderInfo) {
		delegate.setOrderInfo(paramOrderInfo);
	}

	@Override
	public void setVehicleInfo(VehicleInfo paramVehicleInfo) {
		delegate.setVehicleInfo(paramVehicleInfo);
	}

	@Override
	public boolean isStarted() {
		return delegate.isStarted();
	}

	@Override
	public void destroy() {
		delegate.destroy();
	}

	@Override
	public void setUploadListener(UploadListener paramUploadListener) {
		delegate.setUploadListener(paramUploadListener);
	}

}
