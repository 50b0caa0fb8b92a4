/*
 * Reads and refreshes branch-level product ledger records for a branch, period and product, with a
 * Redis-backed Spring cache named ERP:ACCOUNTCENTRE:BRANINVEN in front of the repository. Single
 * reads go through get, which caches by branchId:ioId:prodId. revise writes a given record into
 * that same entry without touching the database. The batch query reads those entries straight from
 * Redis with one multiGet on keys built in the same shape, then loads only the missing
 * combinations through find and appends them after the cached rows.
 */
package jzt.erp.middleware.account.biz.service.prod;

import com.jzt.wotu.StringUtils;
import com.jzt.wotu.util.extension.ExceptionUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import jzt.erp.middleware.account.contracts.entity.prod.ProductBraninvenInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductBraninvenInventoryService;
import jzt.erp.middleware.account.repository.prod.ProductBranchInventoryRepository;
import jzt.erp.middleware.common.dto.prod.IoIdProdId;
import jzt.erp.middleware.common.util.PredicateHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductBraninvenInventoryServiceImpl implements ProductBraninvenInventoryService {

    private static final Logger log = LoggerFactory.getLogger(ProductBraninvenInventoryServiceImpl.class);

    @Autowired
    private ProductBranchInventoryRepository productBranchInventoryRepository;

    /**
     * Raw template used only by the batch query, which reads cache entries directly instead of
     * going through the cache annotations.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 查询总账
     *
     * @param branchId 机构标识
     * @param combinations   入参商品标识
     * @return 如果缓存中没有查询到，则直接查询数据库
     */
    private List<ProductBraninvenInventoryInfo> find(String branchId, List<IoIdProdId> combinations) {
        // Returns an empty list with no database call when branchId is blank or there are no
        // combinations; combinations itself must be non-null, since isEmpty is called on it.
        if (StringUtils.isBlank(branchId) || combinations.isEmpty()) {
            return new ArrayList<>();
        }
        return productBranchInventoryRepository.findAll((root, query, criteriaBuilder) -> {
            // Builds one map per combination: branchId is shared by all of them, and ioId and
            // prodId come from the combination. PredicateHelper.build turns the list into
            // predicates, which are joined with and below.
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (IoIdProdId combination : combinations) {
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("branchId", branchId);
                parameter.put("ioId", combination.getIoId());
                parameter.put("prodId", combination.getProdId());
                conditions.add(parameter);
            }
            List<Predicate> predicateList = PredicateHelper.build(root, criteriaBuilder, conditions);
            return criteriaBuilder.and(predicateList.toArray(new Predicate[0]));
        });
    }

    /**
     * 刷新缓存
     * 直接向缓存插入数据或刷新，无需查数据库
     *
     * @param productBranchInventory 总账汇总
     */
    @Caching(
            put = {
                    @CachePut(cacheNames = "ERP:ACCOUNTCENTRE:BRANINVEN", key = "#productBranchInventory.branchId + ':' + #productBranchInventory.ioId + ':' + #productBranchInventory.prodId")
            },
            evict = {
                    @CacheEvict(cacheNames = "ERP:ACCOUNTCENTRE:BRANINVEN", key = "#productBranchInventory.branchId + ':' + #productBranchInventory.ioId + ':' + #productBranchInventory.prodId", beforeInvocation = true)
            }
    )
    @Override
    public ProductBraninvenInventoryInfo revise(ProductBraninvenInventoryInfo productBranchInventory) {
        // The body only hands the argument back. The evict runs before the call and removes the
        // old entry, then the put stores this returned object under branchId:ioId:prodId, so the
        // record must carry all three fields.
        return productBranchInventory;
    }

    /**
     * 从缓存中取经营总账汇总
     * 如果缓存中查询不到，则直接查询数据库
     *
     * @param branchId 机构标识
     * @param ioId 启用期间标识
     * @param prodId 商品标识
     */
    @Cacheable(cacheNames = "ERP:ACCOUNTCENTRE:BRANINVEN", key = "#branchId + ':' + #ioId + ':' + #prodId")
    @Override
    public ProductBraninvenInventoryInfo get(String branchId, String prodId, String ioId) {
        // Skipped on a cache hit. The key is built from parameter names, so the entry is
        // branchId:ioId:prodId even though prodId comes before ioId in the signature; this matches
        // revise and the batch keys.
        return productBranchInventoryRepository.findFirstByBranchIdAndProdIdAndIoId(branchId, prodId, ioId);
    }

    /**
     * 直接查询商品总账汇总
     *
     * @param branchId 机构标识
     * @param ioId 启用期间标识
     * @param prodId 商品标识
     */
    @Override
    public ProductBraninvenInventoryInfo query(String branchId, String prodId, String ioId) {
        // Same lookup as get but with no cache annotation, so it reads the database every time and
        // never fills the cache.
        return productBranchInventoryRepository.findFirstByBranchIdAndProdIdAndIoId(branchId, prodId, ioId);
    }

    /**
     * 商品总账表批量读取缓存
     * 优先从缓存读取，如果读取不到，再去查数据库
     * 1）如果读取到部分缓存，则一次性罗列出来
     * 2）从数据库中读取缓存中没有的数据，直接返回
     *
     * @param branchId 机构标识
     * @param combinations 机构启用期间商品
     */
    @Override
    public List<ProductBraninvenInventoryInfo> query(String branchId, List<IoIdProdId> combinations) {
        // Keys take the form cacheName::branchId:ioId:prodId, the layout Spring's Redis cache uses
        // by default, so entries stored by get or revise can be fetched here. distinct drops
        // repeats: inputs A, A, B give only two keys.
        List<String> cacheKeys = combinations.stream().map(combination->
                MessageFormat.format("{0}::{1}:{2}:{3}", "ERP:ACCOUNTCENTRE:BRANINVEN", branchId, combination.getIoId(), combination.getProdId())).distinct().collect(Collectors.toList());
        List<ProductBraninvenInventoryInfo> cacheValues = null;
        try{
            // multiGet returns one slot per key, in key order, with null for each key Redis does
            // not hold.
            cacheValues  = redisTemplate.opsForValue().multiGet(cacheKeys);
        }catch (Exception e){
            // Any Redis error is logged and the whole batch is answered from the database instead.
            log.error("商品总账表读取缓存失败。原因：{}",ExceptionUtil.getAllExceptionMessageWithLineID(e));
            return find(branchId, combinations);
        }
        if (cacheValues == null || cacheValues.isEmpty()){
            return find(branchId, combinations);
        } else {
            // 缓存中存在
            List<ProductBraninvenInventoryInfo> cacheData = cacheValues.stream().filter(Objects::nonNull).collect(Collectors.toList());
            // Every key missed, so all combinations are loaded from the database.
            if (cacheData.isEmpty()){
                return find(branchId, combinations);
            } else {
                List<ProductBraninvenInventoryInfo> result = new ArrayList<>(cacheData);
                // 比较缓存和输入来源的差异
                if (cacheKeys.size() != cacheData.size()){
                    // Some keys missed. Example: keys for A and B with only A cached give sizes 2
                    // and 1, so B is kept by matching branchId, ioId and prodId against the cached
                    // rows, and B alone is queried. Combinations that are also absent from the
                    // database are simply missing from the result.
                    List<IoIdProdId> nonExistentCombinations = combinations.stream().filter(combination -> cacheData.stream().noneMatch(cache ->
                            cache.getBranchId().equals(branchId) && cache.getIoId().equals(combination.getIoId()) && cache.getProdId().equals(combination.getProdId()))).collect(Collectors.toList());
                    List<ProductBraninvenInventoryInfo> nonExistentProds = find(branchId, nonExistentCombinations);
                    result.addAll(nonExistentProds);
                }
                // Cached rows come first and database rows after, so the result does not follow
                // the input order.
                return result;
            }
        }
    }
}
