package jzt.erp.middleware.account.contracts.entity.prod;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.Data;

/**
 * The branch inventory as an earlier version read it, by branch and product alone. Its rows are
 * those of ProductBraninvenInventoryInfo, which adds the enabled period.
 */
@Data
@MappedSuperclass
public class ProductBranchInventoryInfo implements Serializable {

    /**
     * A mapped superclass has no table of its own. These columns belong to the subclass, and
     * loaded rows are ProductBraninvenInventoryInfo instances.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String branchId;

    private String prodId;
}
