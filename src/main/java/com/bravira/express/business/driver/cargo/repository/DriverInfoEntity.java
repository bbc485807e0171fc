package com.bravira.express.business.driver.cargo.repository;

import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;

/**
 * 中转站配送司机：与订单详情的 driverList 同一结构
 */
public class DriverInfoEntity extends DriverOrderDetailEntity.OtherDriverBean {
}
