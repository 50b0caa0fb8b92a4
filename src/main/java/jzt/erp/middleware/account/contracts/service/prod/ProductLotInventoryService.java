/*
 * Reads and revises lot inventory rows. Reads go by one full key, by a list of keys, or by branch,
 * product and ioId; update rewrites both dates of the row with the given primary key.
 */
package jzt.erp.middleware.account.contracts.service.prod;

import java.util.Date;
import java.util.List;

import jzt.erp.middleware.account.contracts.entity.prod.ProductLotInventoryInfo;
import jzt.erp.middleware.account.contracts.vo.prod.ProductLotInventoryKey;

public interface ProductLotInventoryService {

    ProductLotInventoryInfo revise(ProductLotInventoryInfo productLotInventory);

    int update(Long pk, Date productionDate, Date expiryDate);

    /**
     * Argument order differs from the ProductLotInventoryKey constructor: product second, then
     * store, warehouse and lot number, with ioId last.
     */
    ProductLotInventoryInfo get(String branchId, String prodId, String storeId, String whseId, String lotNo, String ioId);

    List<ProductLotInventoryInfo> query(List<ProductLotInventoryKey> keys);

    List<ProductLotInventoryInfo> query(String branchId, String prodId, String ioId);
}
