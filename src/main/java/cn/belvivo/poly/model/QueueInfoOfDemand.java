/*
 * Describes the queue state of one order: the order number plus a list of entries, each wrapping
 * one rank estimate. An estimate holds the sub-order number, how many orders are ahead, a wait
 * time in minutes, a fence id, a service type and a flag that says whether the wait estimate
 * should be shown. Every class here is plain getters and setters with no logic.
 */
package cn.belvivo.poly.model;

import java.util.List;

public class QueueInfoOfDemand{
	private String demandNo;
	/**
	 * Null until set. Nothing here creates an empty list by default.
	 */
	private List<QueueInfoOfDemandBean> queueInfoOfDemand;
	
	public String getDemandNo() {
		return demandNo;
	}
	
	public List<QueueInfoOfDemandBean> getQueueInfoOfDemand() {
		return queueInfoOfDemand;
	}
	
	public void setDemandNo(String demandNo) {
		this.demandNo = demandNo;
	}
	
	public void setQueueInfoOfDemand(List<QueueInfoOfDemandBean> queueInfoOfDemand) {
		this.queueInfoOfDemand = queueInfoOfDemand;
	}
	
	/**
	 * This class and RankEstimate are declared without static, so Java needs an enclosing instance
	 * to create one, as in outer.new QueueInfoOfDemandBean().
	 */
	public class QueueInfoOfDemandBean{

		private RankEstimate rankEstimate;
		
		public RankEstimate getRankEstimate() {
			return rankEstimate;
		}
		
		public void setRankEstimate(RankEstimate rankEstimate) {
			this.rankEstimate = rankEstimate;
		}

		public class RankEstimate {
			/**
			 * 剩余可展示预估时长，单位分
			 */
			private int estimateWaitMinutes;
			private String fenceId;
			/**
			 * 子订单号
			 */
			private long orderNo;
			/**
			 * 本次前面单数
			 */
			private int rank;
			/**
			 * 需求类型
			 */
			private int serviceType;
			
			public int getEstimateWaitMinutes() {
				return estimateWaitMinutes;
			}
			
			public String getFenceId() {
				return fenceId;
			}
			
			public long getOrderNo() {
				return orderNo;
			}
			
			public int getRank() {
				return rank;
			}
			
			public int getServiceType() {
				return serviceType;
			}
			
			/**
			 * Reads the displayEstimate field, which is declared at the end of this class. It is
			 * false until set.
			 */
			public boolean isDisplayEstimate() {
				return displayEstimate;
			}
			
			public void setDisplayEstimate(boolean displayEstimate) {
				this.displayEstimate = displayEstimate;
			}
			
			public void setEstimateWaitMinutes(int estimateWaitMinutes) {
				this.estimateWaitMinutes = estimateWaitMinutes;
			}
			
			public void setFenceId(String fenceId) {
				this.fenceId = fenceId;
			}
			
			public void setOrderNo(long orderNo) {
				this.orderNo = orderNo;
			}
			
			public void setRank(int rank) {
				this.rank = rank;
			}
			
			public void setServiceType(int serviceType) {
				this.serviceType = serviceType;
			}
			
			/**
			 * 是否展示等待时长预估
			 */
			private boolean displayEstimate;
		}
	}
}
