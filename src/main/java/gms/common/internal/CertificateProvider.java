/*
 * Contract for turning a ServiceResponse into an x7.g_2; ClientFactory supplies d7.d_2 as the
 * implementation.
 */
package gms.common.internal;

public interface CertificateProvider {
    x7.g_2 createTask(ServiceResponse getServiceResponse);
}
