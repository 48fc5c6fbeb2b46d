<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/weather.tld" prefix="w" %>
<w:readFeed id="feed" url="${param.url}" timeout="60"/>
<html>
<head><title><w:getTitle feedId="feed"/></title></head>
<body>
<h1><a href="<w:getLink feedId="feed"/>"><w:getTitle feedId="feed"/></a></h1>
<p><w:getDescription feedId="feed"/></p>
<w:getSize feedId="feed" id="days"/>
<p><%= days %> days</p>
<w:forEachDay feedId="feed" from="${param.from}" to="${param.to}">
<h2>${itemTitle}</h2>
<p>${itemDescription}</p>
${empty itemImage ? '' : '<img src="'.concat(itemImage).concat('"/>')}
</w:forEachDay>
<p><small><w:getCopyright feedId="feed"/></small></p>
</body>
</html>
