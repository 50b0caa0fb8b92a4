package jzt.erp.middleware.account.biz.mapper;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccBook;
import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.account.contracts.entity.cust.CustomerRunInfo;
import jzt.erp.middleware.account.contracts.entity.cust.SupplierAccBook;
import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for the temporary rows written under one trace and transaction.
 */
@Mapper
public interface TempAccountMapper {

    /**
     * 获取临时总仓库存单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时总仓库存单据列表
     */
    List<ProductBraninvenInventoryInfo> queryBraninvenInventoriesByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时客户资金视图
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时客户资金视图
     */
    List<CustomerAccountInfo> queryCustomerAccountByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时批次库存单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时批次库存单据
     */
    List<ProductLotInventoryInfo> queryLotInventoriesByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时门店库存单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时门店库存单据
     */
    List<ProductStoreInventoryInfo> queryStoreInventoriesByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时仓库库存单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时仓库库存单据
     */
    List<ProductWhseInventoryInfo> queryWhseInventoriesByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时客户组织应收单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时客户组织应收单据
     */
    List<CustomerAccBook> queryAccBookByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时供应商账簿单据
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时供应商账簿单据
     */
    List<SupplierAccBook> querySuppAccBookByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

    /**
     * 获取临时客户组织应收单据流水
     * @param traceId traceId
     * @param transactionId 事务ID
     * @return 临时客户组织应收单据流水
     */
    List<CustomerRunInfo> queryCustomerRunInfoByTrace(@Param("traceId") String traceId, @Param("transactionId") String transactionId);

}
