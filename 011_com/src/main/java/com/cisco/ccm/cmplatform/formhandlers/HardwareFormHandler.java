/*
 * Fills a hardware-details form for display. When the JVM reports a Windows OS name it uses fixed
 * values; otherwise it reads from the platform HardwareManager and SoftwareManager. The hardware
 * manager supplies the model, serial number, first processor, memory and RAID status, and the
 * software manager supplies the OS name and version. Localized virtualization labels come from the
 * "resource.Show" message resources, using the request locale. Errors from either manager become a
 * single PlatformException, which is thrown only after both instances are released.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.HardwareForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.element.HardwareModel;
import com.cisco.vos.platform.api.element.OperatingSystem;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Places the available hardware details in to the form thats displayed to the
 * GUI.
 * 
 */
public class HardwareFormHandler
    extends
    BaseFormHandler
{
    /**
     * LOG object for this class
     */
    private final static Log LOG = LogFactory.getLog(HardwareFormHandler.class);
    
    /**
     * Basic constructor for HardwareFormHandler.
     * 
     * @param form
     *            <code>HardwareForm</code>
     */
    public HardwareFormHandler (HardwareForm form)
    {
        super(form);
    }

    public void initDefaults () throws Exception
    {

    }

    /*
     * Fills the form with hardware, OS and virtualization details.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception
        {
        // Never set to true, so select returns false on both branches.
        boolean retVal = false;
        HardwareForm form = (HardwareForm) baseForm;
        
        // if it's ROBO call hard coded API
        String osName = System.getProperty("os.name").toLowerCase();
        // Any of these texts in the lowercased os.name selects fixed values and no manager calls.
        if ((osName.indexOf("nt") > -1)
            || (osName.indexOf("windows 2000") > -1)
            || (osName.indexOf("windows xp") > -1)) {
            LOG.debug("Windows OS detected");
            form.setPlatformtype("7845H");
            form.setCputype("Intel(R) Xeon(TM) CPU 3.40GHz");
            form.setMemory("4096 Mbytes");
            form.setActiveprocessors("2");
            form.setProcessorspeed("3400");
            form.setOsversion("UCOS 2.0.1.0-27");
        } else {
            // Instantiating a new Hardware Manager instance
            HardwareManager manager = HardwareManager.getInstance();
            // Instantiating a new Software Manager instance
            SoftwareManager swManager =  SoftwareManager.getInstance();              
            OperatingSystem os = swManager.getOperatingSystem();
            HardwareModel hwModel = manager.getHardwareModel();
            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Show");
            // get the processor details
            Processor procInfo = (Processor) manager.getProcessors().get(0);
            // set hw details to form
            form.setPlatformtype(hwModel.getModel());
            form.setSerialnumber(hwModel.getSerialNumber());
            // Only the first entry of getProcessors is read; its CPU count and speed are stored as
            // strings.
            form.setActiveprocessors(String.valueOf(procInfo.getTotalCpus()));
            form.setCputype(procInfo.getType());
            form.setProcessorspeed(String.valueOf(procInfo.getSpeed()));
            // Total memory gets " Mbytes" appended, for example 4096 becomes "4096 Mbytes".
            form.setMemory(manager.getMemory().getTotal()
                    + " Mbytes");
            form.setObjectid(hwModel.getObjectId());
            // Line breaks become <br> for HTML display; "\r\n" is tried first, so a CR-LF pair
            // gives one <br> rather than two.
            form.setRaiddetails(manager.getRaidStatus().replaceAll(
                    "(\r\n|\r|\n|\n\r)", "<br>"));
            // Name and version are joined with no separator.
            form.setOsversion(os.getName()+os.getVersion());
            form.setIsvirtualmachine(hwModel.isVirtualMachine());
            // Both labels are looked up by message key in the request's locale rather than stored
            // as fixed text.
            if(hwModel.isVirtualMachine()) {
            	form.setVmconfig(resources.getMessage(request.getLocale(), "hardware.vmhardware"));
            } else {
            	form.setVmconfig(resources.getMessage(request.getLocale(), "hardware.notvmhardware"));
            }
            if(hwModel.isSupportedHardware()) {
            	form.setVmsupport(resources.getMessage(request.getLocale(), "hardware.vmsupported"));
            }
            else {
            	form.setVmsupport(resources.getMessage(request.getLocale(), "hardware.vmunsupported"));
            }
            // rethrow platform exception
            PlatformException platformException = null;
            // Hardware manager errors take priority; software manager errors are reported only
            // when the hardware manager has none.
            if ((manager.hasErrors())) {
                platformException = new PlatformException(manager);
            } else if (SoftwareManager.getInstance().hasErrors()) {
            	platformException = new PlatformException(SoftwareManager.getInstance());
            }
            // clean up and release hardware manager instance
            manager.releaseInstance();
            //  clean up and release software manager instance
            SoftwareManager.getInstance().releaseInstance();
            if (null != platformException) {
                throw platformException;
            }
        }
        return retVal;
    }
}
