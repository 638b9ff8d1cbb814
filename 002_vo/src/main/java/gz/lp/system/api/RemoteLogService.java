package gz.lp.system.api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 日志服务
 */
@FeignClient(contextId = "remoteLogService", value = "system", url = "${system.url}")
public interface RemoteLogService {
    /** 保存访问记录 */
    @PostMapping("/logininfor")
    void saveLogininfor(@RequestParam("userName") String username, @RequestParam("status") String status,
                        @RequestParam("msg") String message, @RequestHeader("from-source") String source);
}
