package gz.lp.system.api;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 文件服务
 */
@FeignClient(contextId = "remoteFileService", value = "system", url = "${system.url}")
public interface RemoteFileService {
}
