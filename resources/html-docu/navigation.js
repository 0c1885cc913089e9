// Style and page switching of the exported documentation. The choice is kept in the hidden
// frame "dummyframe" (variables activeStyle and activePage) so that it survives page changes.
function dummyFrame() {
	try { return parent.frames["dummyframe"]; } catch (e) { return null; }
}
function applyStyle(title) {
	var links = document.getElementsByTagName("link");
	for (var i = 0; i < links.length; i++) {
		var rel = links[i].getAttribute("rel"), t = links[i].getAttribute("title");
		if (rel && rel.indexOf("stylesheet") != -1 && t) {
			links[i].disabled = true;
			links[i].disabled = (t != title);
		}
	}
}
function switchPage(n) {
	for (var i = 1; document.getElementById("nav_" + i); i++) {
		var s = document.getElementById("nav_" + i).style;
		s.visibility = (i == n) ? "visible" : "hidden";
		s.position = (i == n) ? "static" : "absolute";
	}
	var d = dummyFrame();
	if (d) d.activePage = n;
}
function setActiveStyleSheet() {
	var sel = document.getElementsByName("change")[0];
	var title = sel.options[sel.selectedIndex].value;
	applyStyle(title);
	var d = dummyFrame();
	if (d) d.activeStyle = title;
}
function enableStyle() {
	var d = dummyFrame();
	var title = (d && d.activeStyle) ? d.activeStyle : "standard";
	applyStyle(title);
	var sel = document.getElementsByName("change")[0];
	if (sel)
		for (var i = 0; i < sel.options.length; i++)
			if (sel.options[i].value == title) sel.selectedIndex = i;
	var page = (d && d.activePage && document.getElementById("nav_" + d.activePage)) ? d.activePage : 1;
	switchPage(page);
}
