/*
 * Turns the remote user, log and file service interfaces into injectable Feign client beans, such
 * as the RemoteUserService used by the login services.
 */
package gz.lp.auth.rpc;

import gz.lp.system.api.RemoteFileService;
import gz.lp.system.api.RemoteLogService;
import gz.lp.system.api.RemoteUserService;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
@EnableFeignClients(clients = {RemoteUserService.class, RemoteLogService.class, RemoteFileService.class})
public class RpcConfiguration {

}
