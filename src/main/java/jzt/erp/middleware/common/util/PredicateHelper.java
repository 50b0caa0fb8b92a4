package jzt.erp.middleware.common.util;

import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public final class PredicateHelper {

    private PredicateHelper() {
    }

    /**
     * Each map is one wanted key, whose field = value pairs must all match; a row is wanted when it
     * matches any of the maps. The list holds that one OR, so that callers may AND the list.
     */
    public static List<Predicate> build(Root<?> root, CriteriaBuilder cb, List<Map<String, Object>> conditions) {
        // For example, [{a=1, b=2}, {a=3}] becomes (a=1 and b=2) or (a=3). An empty map ANDs
        // nothing, which is true.
        Predicate[] keys = conditions.stream()
                .map(condition -> cb.and(condition.entrySet().stream()
                        .map(field -> cb.equal(root.get(field.getKey()), field.getValue()))
                        .toArray(Predicate[]::new)))
                .toArray(Predicate[]::new);
        // An empty list ORs nothing, which is false, so no row matches.
        return List.of(cb.or(keys));
    }
}
