<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a report: its title, then each section as a heading with its text, and the cells of
     its tables as table cells. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/GRTReport">
    <div class="report">
      <h2><xsl:value-of select="title"/></h2>
      <xsl:apply-templates select="*[not(self::title)]"/>
    </div>
  </xsl:template>
  <xsl:template match="table">
    <table border="1" cellpadding="3"><xsl:apply-templates/></table>
  </xsl:template>
  <xsl:template match="row">
    <tr><xsl:apply-templates/></tr>
  </xsl:template>
  <xsl:template match="cell">
    <td><xsl:value-of select="."/></td>
  </xsl:template>
  <xsl:template match="*">
    <div>
      <h4><xsl:value-of select="local-name()"/></h4>
      <xsl:apply-templates/>
    </div>
  </xsl:template>
  <xsl:template match="text()">
    <xsl:if test="normalize-space(.) != ''"><pre><xsl:value-of select="."/></pre></xsl:if>
  </xsl:template>
</xsl:stylesheet>
