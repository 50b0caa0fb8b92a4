package jzt.erp.middleware.common.dto.prod;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One product of a branch in one enabled period.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IoIdProdId {

    /**
     * The constructor order is ioId then prodId, the reverse of get's order.
     */
    private String ioId;

    private String prodId;
}
