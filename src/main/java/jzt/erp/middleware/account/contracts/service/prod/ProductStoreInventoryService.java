/*
 * Reads and revises store inventory rows. Reads go by one key, by a list of keys, or by branch,
 * product and ioId across all stores.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductStoreInventoryInfo;
import jzt.erp.middleware.account.contracts.vo.prod.ProductStoreInventoryKey;

public interface ProductStoreInventoryService {

    ProductStoreInventoryInfo revise(ProductStoreInventoryInfo productStoreInventory);

    /**
     * Product comes before store and ioId last, unlike the ProductStoreInventoryKey constructor.
     */
    ProductStoreInventoryInfo get(String branchId, String prodId, String storeId, String ioId);

    List<ProductStoreInventoryInfo> query(List<ProductStoreInventoryKey> keys);

    List<ProductStoreInventoryInfo> query(String branchId, String prodId, String ioId);
}
