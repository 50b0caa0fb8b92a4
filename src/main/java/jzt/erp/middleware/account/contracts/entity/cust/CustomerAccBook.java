package jzt.erp.middleware.account.contracts.entity.cust;

import java.io.Serializable;

import lombok.Data;

/**
 * Read only from the temporary rows of a trace, through TempAccountMapper.
 */
@Data
public class CustomerAccBook implements Serializable {

    /**
     * This is not a JPA entity, so no JPA repository can load it.
     */
    private Long id;
}
