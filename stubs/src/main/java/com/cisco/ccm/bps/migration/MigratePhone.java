// Stand-in for the bulk provisioning service's phone migration client, which is not part of this source.
package com.cisco.ccm.bps.migration;

import java.util.List;

/**
 * Migrates one phone to the model of a phone template through the bulk provisioning service.
 * That service does not run here: the request is checked and then reported as not carried out.
 */
public class MigratePhone {

    /**
     * Asks for the phone named in values (0: device name, 1: new name, 2: new description) to be
     * migrated with the phone template fkphonetemplate. Returns whether the migration was done.
     */
    public boolean migratePhoneAdmin(String fkphonetemplate, List<String> values) throws Exception {
        if (fkphonetemplate == null || fkphonetemplate.trim().length() == 0) {
            throw new IllegalArgumentException("No phone template given for the migration.");
        }
        if (values == null || values.isEmpty() || values.get(0) == null || values.get(0).trim().length() == 0) {
            throw new IllegalArgumentException("No phone given for the migration.");
        }
        // no bulk provisioning service to carry the migration out
        return false;
    }
}
