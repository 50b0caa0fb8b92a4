/*
 * Serves customer fund views, each identified by branch, sales organization, customer and usage
 * IDs. get caches single lookups in ERP:ACCOUNTCENTRE:CUSTOMER under "branch:ou:cust:usage", and
 * immediateGet runs the same repository query without the cache. revise overwrites that cache
 * entry with the object it is given and does not touch the database. query reads many entries
 * straight from Redis, using keys laid out like get's cache key with the cache name and "::" in
 * front, and sends only the combinations it does not find to the criteria query in find.
 */
package jzt.erp.middleware.account.biz.service.cust;

import com.jzt.wotu.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import jzt.erp.middleware.account.contracts.entity.cust.CustomerAccountInfo;
import jzt.erp.middleware.account.contracts.service.cust.CustomerAccountService;
import jzt.erp.middleware.account.repository.cust.CustomerAccountRepository;
import jzt.erp.middleware.common.dto.cust.OuIdCustIdUsageId;
import jzt.erp.middleware.common.util.PredicateHelper;
import jzt.erp.middleware.lookup.annotation.DSTransactionalSpare;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class CustomerAccountServiceImpl implements CustomerAccountService {

    @Autowired
    private CustomerAccountRepository customerAccountRepository;

    /**
     * Raw RedisTemplate, used only by query to bulk-read the entries that get and revise write
     * through the Spring cache.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 原始查询
     *
     * @param branchId 主体ID
     * @param combinations 集合
     * @return 客户资金视图
     */
    private List<CustomerAccountInfo> find(String branchId, List<OuIdCustIdUsageId> combinations) {
        // A blank branch or an empty combination list returns an empty list without querying; a
        // null combination list fails here with NullPointerException.
        if (StringUtils.isBlank(branchId) || combinations.isEmpty()) {
            return new ArrayList<>();
        }
        return customerAccountRepository.findAll((root, query, criteriaBuilder) -> {
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (OuIdCustIdUsageId combination : combinations) {
                // Map keys must be the entity's attribute names; the combination's custId goes
                // under "customerId".
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("branchId", branchId);
                parameter.put("ouId", combination.getOuId());
                parameter.put("customerId", combination.getCustId());
                parameter.put("usageId", combination.getUsageId());
                conditions.add(parameter);
            }
            List<Predicate> predicateList = PredicateHelper.build(root, criteriaBuilder, conditions);
            // The predicates that PredicateHelper.build produces from the maps are joined with AND
            // into the single where clause of findAll.
            return criteriaBuilder.and(predicateList.toArray(new Predicate[0]));
        });
    }

    /**
     * 修正客户资金视图
     * @param customerAccount 客户资金视图 branchId, ouId, custId, usageId
     * @return 客户资金视图
     */
    @Caching(
            put = {
                    @CachePut(cacheNames = "ERP:ACCOUNTCENTRE:CUSTOMER", key = "#customerAccount.branchId + ':' + #customerAccount.ouId + ':' + #customerAccount.customerId + ':' + #customerAccount.usageId")
            },
            evict = {
                    @CacheEvict(cacheNames = "ERP:ACCOUNTCENTRE:CUSTOMER", key = "#customerAccount.branchId + ':' + #customerAccount.ouId + ':' + #customerAccount.customerId + ':' + #customerAccount.usageId", beforeInvocation = true)
            }
    )
    @Override
    public CustomerAccountInfo revise(CustomerAccountInfo customerAccount) {
        // The argument is returned unchanged. Because the evict runs before the call and the put
        // stores the return value, the cache entry for the object's four IDs ends up holding
        // exactly this object.
        return customerAccount;
    }

    /**
     * 获取客户资金视图
     *
     * @param branchId 主体ID
     * @param custId   客户ID
     * @param ouId     销售组织ID
     * @param usageId  客户使用范围
     * @return 客户资金视图
     */
    @Cacheable(cacheNames = "ERP:ACCOUNTCENTRE:CUSTOMER", key = "#branchId + ':' + #ouId + ':' + #custId + ':' + #usageId")
    @DSTransactionalSpare("spare")
    @Override
    public CustomerAccountInfo get(String branchId, String custId, String ouId, String usageId) {
        // get's parameters are ordered branch, cust, ou, usage, but its cache key is
        // branch:ou:cust:usage, the same order used by revise and query.
        return customerAccountRepository.findFirstByBranchIdAndCustomerIdAndOuIdAndUsageId(branchId, custId, ouId, usageId);
    }

    /**
     * 读取实时客户资金视图，不经过缓存
     *
     * @param branchId 主体ID
     * @param custId   客户ID
     * @param ouId     销售组织ID
     * @param usageId  客户使用范围
     * @return 客户资金视图
     */
    @Override
    public CustomerAccountInfo immediateGet(String branchId, String custId, String ouId, String usageId) {
        return customerAccountRepository.findFirstByBranchIdAndCustomerIdAndOuIdAndUsageId(branchId, custId, ouId, usageId);
    }

    /**
     * 查询客户资金视图
     *
     * @param branchId     主体
     * @param combinations 结合
     * @return List<customer>
     */
    @Override
    public List<CustomerAccountInfo> query(String branchId, List<OuIdCustIdUsageId> combinations) {
        // Keys are built in the form "ERP:ACCOUNTCENTRE:CUSTOMER::branch:ou:cust:usage" so they
        // match entries written by get and revise. distinct collapses repeated combinations, so
        // the key count is the number of unique combinations.
        List<String> cacheKeys = combinations.stream().map(combination -> MessageFormat.format("{0}::{1}:{2}:{3}:{4}",
                "ERP:ACCOUNTCENTRE:CUSTOMER", branchId, combination.getOuId(), combination.getCustId(), combination.getUsageId()))
                .distinct()
                .collect(Collectors.toList());
        // multiGet returns one slot per key in key order, with null where Redis has no entry.
        List<CustomerAccountInfo> cacheValues = redisTemplate.opsForValue().multiGet(cacheKeys);
        if (cacheValues == null || cacheValues.isEmpty()) {
            return find(branchId, combinations);
        }
        // Keeping only hits lets a list made entirely of misses fall back to one full find.
        List<CustomerAccountInfo> cacheData = cacheValues.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (cacheData.isEmpty()) {
            return find(branchId, combinations);
        }
        List<CustomerAccountInfo> result = new ArrayList<>(cacheData);
        // For example, with 3 distinct keys and 2 hits, the sizes differ. Each combination is
        // matched against the cached entries on all four IDs, the 1 combination with no match is
        // queried, and its row is appended after the cached ones. The result is therefore not in
        // input order, and rows loaded here are not written back to the cache.
        if (cacheKeys.size() != cacheData.size()) {
            List<OuIdCustIdUsageId> nonExistentCombinations = combinations.stream()
                    .filter(combination -> cacheData.stream().noneMatch(cache -> cache.getBranchId().equals(branchId)
                            && cache.getOuId().equals(combination.getOuId())
                            && cache.getCustomerId().equals(combination.getCustId())
                            && cache.getUsageId().equals(combination.getUsageId())))
                    .collect(Collectors.toList());
            List<CustomerAccountInfo> nonExistentCusts = find(branchId, nonExistentCombinations);
            result.addAll(nonExistentCusts);
        }
        return result;
    }
}
