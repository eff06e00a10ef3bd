package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Strut2 Class for handling (Find/List) Audio Codec Preference Action.
 * (table: codeclist)
 * 
 */

public class AudioCodecPrefFindListAction3 extends GenericFindListAction3 implements
    ModelDriven<GenericFindListForm>
{
  /**
   * Struts binds search parameters into this form through getModel before execute runs.
   */
  private GenericFindListForm audioCodecPrefListFindListForm = new GenericFindListForm();

  /**
   * The same value appears in the other codec preference actions.
   */
  private static final long serialVersionUID = 6315734533070907018L;

  /**
   * Constructor.
   */
  public AudioCodecPrefFindListAction3()
  {
    super();
  }

  /**
   * Invoked by this Action when performing Find/List.
   * @return String returns result code.
   * @throws Exception Thrown when an exceptional condition has occurred.
   * For example, an Exception may include a file that was not found, a
   * file that could not be read, etc
   */

  @Override
  public String execute() throws Exception
  {
    // Must be set before the superclass runs, because the shared find/list logic reads "table".
    getServletRequest().setAttribute("table", "codeclist");

    String result = super.execute();

    getServletRequest().setAttribute("audioCodecPrefListFindListForm", audioCodecPrefListFindListForm);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
      String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
      boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
  {
    // Only "name" and "description" are accepted as search keys, compared exactly. One unknown key
    // rejects the whole search, and an empty list passes. The key list must not be null.
    String[] searchFields = _srchKeyList;
    // Add a column here before offering it as a search field.
    String[] values = { "name", "description" };
    for (int i = 0; i < searchFields.length; i++)
    {
      int flag = 0;
      for (int j = 0; j < values.length; j++)
      {
        if (values[j].equals(searchFields[i]))
        {
          flag++;
          break;
        }
      }
      // if flag does not have incremented I will throw exception
      if (flag == 0)
      {
        // The message is fixed and does not name the rejected key.
        throw new IllegalArgumentException("Security Exception");
      }
    }
    // Reached only when every key is allowed; all arguments pass through unchanged.
    super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
           _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
  }

  /** {@inheritDoc} */
  @Override
  public GenericFindListForm getModel()
  {
    return audioCodecPrefListFindListForm;
  }

  public final GenericFindListForm getAudioCodecPrefListFindListForm()
  {
    return audioCodecPrefListFindListForm;
  }

  public final void setAudioCodecPrefListFindListForm(GenericFindListForm audioCodecPrefListFindListForm)
  {
    // Also changes what getModel returns and what execute publishes.
    this.audioCodecPrefListFindListForm = audioCodecPrefListFindListForm;
  }
}
