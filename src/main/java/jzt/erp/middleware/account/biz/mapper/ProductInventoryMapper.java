/*
 * MyBatis mapper that loads lot, store and warehouse inventory rows for a batch of composite keys
 * in one call per inventory level. Each method takes a list of key objects and returns the
 * inventory records the mapped statement finds for them.
 */
package jzt.erp.middleware.account.biz.mapper;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;
import jzt.erp.middleware.account.contracts.vo.prod.ProductLotInventoryKey;
import jzt.erp.middleware.account.contracts.vo.prod.ProductStoreInventoryKey;
import jzt.erp.middleware.account.contracts.vo.prod.ProductWhseInventoryKey;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductInventoryMapper {
    List<ProductLotInventoryInfo> queryLotInventoriesByKey(@Param("keys") List<ProductLotInventoryKey> keys);

    List<ProductStoreInventoryInfo> queryStoreInventoriesByKey(@Param("keys") List<ProductStoreInventoryKey> keys);

    List<ProductWhseInventoryInfo> queryWhseInventoriesByKey(@Param("keys") List<ProductWhseInventoryKey> keys);
}
