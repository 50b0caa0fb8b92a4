/*
 * Serves per-branch product inventory records from a Redis-backed cache in front of the
 * repository. Single lookups and revisions go through Spring cache annotations keyed
 * "branchId:prodId" in one cache name. The batch query reads Redis directly with keys built to the
 * same layout. Its misses fall back to one repository query, and the rows found are written back
 * to Redis.
 */
package jzt.erp.middleware.account.biz.service.prod;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import jzt.erp.middleware.account.contracts.entity.prod.ProductBranchInventoryInfo;
import jzt.erp.middleware.account.contracts.service.prod.ProductBranchInventoryService;
import jzt.erp.middleware.account.repository.prod.ProductBranchInventoryRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class ProductBranchInventoryServiceImpl implements ProductBranchInventoryService {

    @Autowired
    private ProductBranchInventoryRepository productBranchInventoryRepository;
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Key is branchId, a colon, then prodId, e.g. B01:P9; a cache hit skips the repository call
     * entirely.
     */
    @Cacheable(cacheNames = "ERP:ACCOUNT:CACHE:BRANINVEN", key="#branchId +':' + #prodId")
    public ProductBranchInventoryInfo getBranchInventory(String branchId,String prodId){
        return productBranchInventoryRepository.findFirstByBranchIdAndProdId(branchId,prodId);
    }

    /**
     * Evicts the entry before the call, then caches the returned argument under the same key;
     * nothing is written to the repository, so only the cache changes.
     */
    @Caching(
            put={@CachePut(cacheNames="ERP:ACCOUNT:CACHE:BRANINVEN",key = "#productBranchInventoryInfo.branchId +':' + #productBranchInventoryInfo.prodId")},
            evict={@CacheEvict(cacheNames ="ERP:ACCOUNT:CACHE:BRANINVEN",key="#productBranchInventoryInfo.branchId +':' + #productBranchInventoryInfo.prodId",beforeInvocation = true),
            }
    )
    public ProductBranchInventoryInfo reviseBranchInventory(ProductBranchInventoryInfo productBranchInventoryInfo){
        return productBranchInventoryInfo;
    }

    public List<ProductBranchInventoryInfo> queryBranchInventories(String branchId,List<String> prodIds){

        // Each key is the cache name, "::", branchId, ":", prodId; duplicates are removed, so
        // there can be fewer keys than prodIds.
        List<String> keys = prodIds.stream().map(m-> MessageFormat.format("{0}::{1}:{2}",
                "ERP:ACCOUNT:CACHE:BRANINVEN",
                branchId,m
        )).distinct().collect(Collectors.toList());

        List<ProductBranchInventoryInfo> tmpData = redisTemplate.opsForValue().multiGet(keys);

        // multiGet yields null for each missing key; dropping those leaves only cache hits.
        List<ProductBranchInventoryInfo> result = tmpData.stream().filter(f->f!=null).collect(Collectors.toList());

        // Equal sizes mean every distinct key hit, e.g. 3 keys and 3 hits, so the database is
        // skipped.
        if(keys.size()!=result.size()){
            //DB
            List<String> notProdIds = prodIds.stream().filter(f-> !result.stream().anyMatch(am->am.getProdId().equals(f) && am.getBranchId().equals(branchId) )).collect(Collectors.toList());

            List<ProductBranchInventoryInfo> notProdInfo = productBranchInventoryRepository.findAllByBranchIdAndProdIdIn(branchId, notProdIds);

            for(ProductBranchInventoryInfo prodinfo:notProdInfo){
                try {
                    String redisKey = MessageFormat.format("{0}::{1}:{2}", "ERP:ACCOUNT:CACHE:BRANINVEN",prodinfo.getBranchId(),prodinfo.getProdId());
                    // setIfAbsent keeps any entry another writer stored meanwhile; a failure is
                    // printed and the row is still returned below.
                    redisTemplate.opsForValue().setIfAbsent(redisKey,prodinfo);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            result.addAll(notProdInfo);
        }

        return result;
    }
}
