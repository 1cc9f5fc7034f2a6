<?xml version="1.0"?>
<!-- Turns the Content bean's document into an HTML page: its title as heading, a part per section. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/content">
    <html>
      <head><title><xsl:value-of select="title"/></title></head>
      <body>
        <h1><xsl:value-of select="title"/></h1>
        <xsl:for-each select="section">
          <h2><xsl:value-of select="@name"/></h2>
          <p><xsl:value-of select="."/></p>
        </xsl:for-each>
        <p>Created <xsl:value-of select="@created"/></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
