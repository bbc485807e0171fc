package com.bravira.express.business.driver.order.repository.entity;

import com.bravira.express.business.merchandiser.index.repository.OrderReportTrackEntity;

/**
 * 物流跟踪节点：与货主端 order/getTracking 的节点同一结构
 */
public class TrackingEntity extends OrderReportTrackEntity.DataBean {
}
