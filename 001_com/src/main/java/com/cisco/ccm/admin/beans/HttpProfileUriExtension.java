/*
 * Holds three strings for a URI extension entry plus a constant key string. The fields are public,
 * so callers may set them directly or through the matching accessors with the same effect.
 */
package com.cisco.ccm.admin.beans;

public final class HttpProfileUriExtension
{

    public final static String HTTP_PROFILE_URIEXTENSION = "httpprofileuriextension";
    public String phrasekey;

    public String myenum;

    public String uriextension;

    /**
     * Default constructor
     */
    public HttpProfileUriExtension()
    {
    }

    public String getPhrasekey()
    {
        return phrasekey;
    }

    public void setPhrasekey(String phrasekey)
    {
        this.phrasekey = phrasekey;
    }

    public String getMyenum()
    {
        return myenum;
    }

    public void setMyenum(String myenum)
    {
        this.myenum = myenum;
    }

    public String getUriextension()
    {
        return uriextension;
    }

    public void setUriextension(String uriextension)
    {
        this.uriextension = uriextension;
    }

}
