/*
 * Lombok equality compares all six fields. The all-args constructor takes branch, store, ioId,
 * product, warehouse, lot number in that order.
 */
package jzt.erp.middleware.account.contracts.vo.prod;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The key of one lot inventory row.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductLotInventoryKey {

    private String branchId;

    private String storeId;

    private String ioId;

    private String prodId;

    private String whseId;

    private String lotNo;
}
