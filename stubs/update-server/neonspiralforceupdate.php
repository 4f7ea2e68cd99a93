{"data":{"minversion":1,"title":"Update available","message":"A new version of the app is ready."}}
