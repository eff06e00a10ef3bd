// Stand-in for the "SoapServiceClient" plug-in that the monitoring server hands to the desktop client: the SOAP service interface implementation.
package standin.rtmtserver.plugin;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The implementation of SoapServiceInterface that the monitoring module finds in the plug-in jar
 * (served by the server stand-in as /ast/plugin/SoapServiceClient/SoapServiceClient.jar). It asks
 * the server, over the module's signed-in connection, for the product information list
 * (GetProductInfoList: the products installed in the cluster and the product of each service),
 * and answers from it: the install type (CallManager and Unity Connection both: CORES; one of them:
 * CCM_STANDALONE or UC_STANDALONE; neither in a mixed cluster: MIXED_CLUSTER) and the product of a
 * service ("Common" for a service that belongs to no one product).
 * The jar must hold only this package: the module's own classes come from its class loader.
 */
public class SoapServiceClient extends SoapServiceInterface {

    private final Map products = new HashMap();

    private final Map services = new HashMap();

    private boolean answered;

    public SoapServiceClient() {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tagName, Attributes attrs) {
                if (tagName.equals("GetProductInformationListReply")) {
                    answered = "0".equals(attrs.getValue("ErrorCode"));
                } else if (tagName.equals("Product")) {
                    products.put(attrs.getValue("productId"), attrs.getValue("Name"));
                } else if (tagName.equals("Service")) {
                    services.put(attrs.getValue("Name"), attrs.getValue("productId"));
                }
            }
        });
        parser.readDocument(UrlFactory.GetProductInfoListURL());
        if (!answered) {
            throw new IllegalStateException("the server gave no product information list");
        }
    }

    public String getInstallType() {
        boolean ccm = products.containsKey("CallManager") || products.containsKey("CCM");
        boolean ucn = products.containsKey("UnityConnection") || products.containsKey("UCN");
        if (ccm && ucn) {
            return CORES;
        } else if (ccm) {
            return CCM_STANDALONE;
        } else if (ucn) {
            return UC_STANDALONE;
        } else if (new GetClusterInfoHandler().isMixedCluster()) {
            return MIXED_CLUSTER;
        }
        return CORES;
    }

    public String getProductName(String nodeAddress) {
        String product = (String) services.get(nodeAddress);
        return product == null ? "Common" : product;
    }
}
