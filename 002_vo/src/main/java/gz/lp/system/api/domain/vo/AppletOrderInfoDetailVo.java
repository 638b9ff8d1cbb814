/*
 * Carries one order's store, product, payment and verification fields as a serializable response;
 * Lombok's @Data generates the accessors, equals, hashCode and toString, so new fields need no
 * hand-written methods.
 */
package gz.lp.system.api.domain.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单列表 查看扫码详情 response
 *
 */
@Data
public class AppletOrderInfoDetailVo implements Serializable {

    private Integer storeId;
    private String storeName;
    private String productName;
    private String specValue;
    private String image;

    private String skuImage;

    private BigDecimal vipPrice; //用户支付价格
    private Integer payNum;
    private Integer useIntegral; //使用积分

    private BigDecimal couponPrice; //优惠券抵扣金额

    private String orderId;
    /**
     * Both timestamps are held as plain strings rather than date types, so any formatting happens
     * before they are set.
     */
    private String createTime;
    private  String payTime;
    private Integer status;
    private Integer clerkId;
    private Integer isRefund;
    private Integer isPay;

    private String verifyCode;
}
