/*
 * Reads and revises warehouse inventory rows. Reads go by one key, by a list of keys, or by
 * branch, product and ioId across stores and warehouses.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductWhseInventoryInfo;
import jzt.erp.middleware.account.contracts.vo.prod.ProductWhseInventoryKey;

public interface ProductWhseInventoryService {

    ProductWhseInventoryInfo revise(ProductWhseInventoryInfo productWhseInventoryInfo);

    /**
     * Product comes before store and warehouse and ioId last, unlike the ProductWhseInventoryKey
     * constructor.
     */
    ProductWhseInventoryInfo get(String branchId, String prodId, String storeId, String whseId, String ioId);

    List<ProductWhseInventoryInfo> query(List<ProductWhseInventoryKey> keys);

    List<ProductWhseInventoryInfo> query(String branchId, String prodId, String ioId);
}
